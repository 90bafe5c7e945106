// Stand-in for the Rong IM kit (chat cloud, not available here): told the unread message total of the observed conversation types.
package io.rong.imkit.manager;

public interface IUnReadMessageObserver {
    void onCountChanged(int count);
}
