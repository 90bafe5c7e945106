// Stand-in for AgentWeb's JsInterfaceHolder (not on Maven Central): only the members this app calls.
package com.just.agentweb;

public interface JsInterfaceHolder {
    /** Exposes object to the page's scripts as window[name]. */
    JsInterfaceHolder addJavaObject(String name, Object object);
}
