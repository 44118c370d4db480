// Stand-in for a dependency Provider (javax.inject style; no served package holds it): only the members this app calls.
package dependency;

public interface InstanceSource {
    Object get();
}
