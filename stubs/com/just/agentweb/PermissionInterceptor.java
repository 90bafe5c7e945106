// Stand-in for AgentWeb's PermissionInterceptor (not on Maven Central): only the members this app calls.
package com.just.agentweb;

/**
 * Asked before a page-triggered action needs runtime permissions. Returning true stops the
 * action; false lets it go on.
 */
public interface PermissionInterceptor {
    boolean intercept(String url, String[] permissions, String action);
}
