// Stand-in for the Rong IM kit (chat cloud, not available here): the registered extension modules, whose plugins the conversation input row shows.
package io.rong.imkit;

import java.util.ArrayList;
import java.util.List;

public class RongExtensionManager {
    private static final RongExtensionManager instance = new RongExtensionManager();

    private final List<IExtensionModule> extensionModules = new ArrayList<>();

    public static RongExtensionManager getInstance() {
        return instance;
    }

    public synchronized void registerExtensionModule(IExtensionModule extensionModule) {
        if (extensionModule != null && !extensionModules.contains(extensionModule)) {
            extensionModules.add(extensionModule);
        }
    }

    public synchronized void unregisterExtensionModule(IExtensionModule extensionModule) {
        extensionModules.remove(extensionModule);
    }

    /**
     * A copy of the registered modules, in registration order.
     */
    public synchronized List<IExtensionModule> getExtensionModules() {
        return new ArrayList<>(extensionModules);
    }
}
