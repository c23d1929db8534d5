/*
 * Callbacks for command-mode entry and exit results and each response.
 */
package com.zaldalio.hws3000en.model;

public interface ATCommandListener {
	public void onEnterCMDMode(boolean success);

	public void onExitCMDMode(boolean success, NetworkProtocol protocol);

	public void onResponse(String response);
}
