// Stand-in for the Rong IM kit (chat cloud, not available here): the kit's own extension module; its plugin list holds the file plugin.
package io.rong.imkit;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.widget.provider.FilePlugin;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class DefaultExtensionModule implements IExtensionModule {

    /**
     * A new, changeable list on every call.
     */
    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        List<IPluginModule> pluginModules = new ArrayList<>();
        // Only the file plugin, whatever the conversation type; the kit's default module also
        // holds an image plugin.
        pluginModules.add(new FilePlugin());
        return pluginModules;
    }
}
