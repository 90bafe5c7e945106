// Stand-in for the Rong IM kit (chat cloud, not available here): a module that supplies the conversation input row's plugin buttons.
package io.rong.imkit;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.List;

/**
 * Only the plugin list; the kit's interface declares more callbacks.
 */
public interface IExtensionModule {
    List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType);
}
