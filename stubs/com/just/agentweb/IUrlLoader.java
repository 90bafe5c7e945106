// Stand-in for AgentWeb's IUrlLoader (not on Maven Central): only the members this app calls.
package com.just.agentweb;

public interface IUrlLoader {
    void reload();
}
