// Stand-in for AgentWeb's PreAgentWeb (not on Maven Central): only the members this app calls.
package com.just.agentweb;

/** A built AgentWeb whose page is not loaded yet. */
public class PreAgentWeb {

    private final AgentWeb mAgentWeb;

    PreAgentWeb(AgentWeb agentWeb) {
        mAgentWeb = agentWeb;
    }

    /**
     * A no-op here; AgentWeb's ready first prepares the AgentWeb.
     */
    public PreAgentWeb ready() {
        return this;
    }

    /** Loads url and returns the AgentWeb. */
    public AgentWeb go(String url) {
        mAgentWeb.loadUrl(url);
        return mAgentWeb;
    }
}
