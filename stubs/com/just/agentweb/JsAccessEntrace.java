// Stand-in for AgentWeb's JsAccessEntrace (not on Maven Central): only the members this app calls.
package com.just.agentweb;

public interface JsAccessEntrace {
    /** Calls the page's global function method with the params as string arguments. */
    void quickCallJs(String method, String... params);
}
