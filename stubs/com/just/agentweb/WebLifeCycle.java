// Stand-in for AgentWeb's WebLifeCycle (not on Maven Central): only the members this app calls.
package com.just.agentweb;

public interface WebLifeCycle {
    void onResume();

    void onPause();

    void onDestroy();
}
