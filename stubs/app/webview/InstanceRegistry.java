// Stand-in for a bundled web view plugin's instance manager: the native instances it was given.
package app.webview;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

public class InstanceRegistry {
    private final Set<Object> instances = Collections.newSetFromMap(new IdentityHashMap<>());

    public InstanceRegistry(Object... instances) {
        Collections.addAll(this.instances, instances);
    }

    public boolean containsInstance(Object instance) {
        return instances.contains(instance);
    }
}
