package app.ui;

import billing.BillingOutcome;

import java.util.List;

// Receives the result of a purchase together with the purchases it produced.
public interface ResultListener {
    void onResult(BillingOutcome billingResult, List purchases);
}
