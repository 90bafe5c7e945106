/*
 * Adjusts the chat plugin panel: it takes RongCloud's default plugins for a conversation type,
 * drops the file plugin and appends CnsRedPacketPlugin.
 */
package com.spark.app.miningcns.bean.rong_plugin;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.widget.provider.FilePlugin;
import io.rong.imlib.model.Conversation;

import java.util.List;

public class MyExtensionModule extends DefaultExtensionModule {
    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        List<IPluginModule> pluginModules = super.getPluginModules(conversationType);
        /**
         * 移除默认文件插件
         */
        for (IPluginModule pluginModule : pluginModules) {
            if (pluginModule instanceof FilePlugin) {
                pluginModules.remove(pluginModule);
                // Leaving the loop right after remove keeps the for-each iterator from going on
                // over a changed list, which can throw ConcurrentModificationException; only the
                // first FilePlugin is removed.
                break;
            }
        }
        /**
         * 添加自定义红包插件
         */
        pluginModules.add(new CnsRedPacketPlugin());
        return pluginModules;
    }
}
