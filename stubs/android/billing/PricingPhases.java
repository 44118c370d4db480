// Stand-in for the billing library's ProductDetails.PricingPhases (no served package holds it): only the members this app calls.
package billing;

import java.util.List;

public class PricingPhases {
    public List phases;
}
