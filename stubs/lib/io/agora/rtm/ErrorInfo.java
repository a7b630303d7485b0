// Stand-in for the Agora RTM SDK 1.x (io.agora.rtm.ErrorInfo): why a call failed.
package io.agora.rtm;

public class ErrorInfo {
    private final int code;
    private final String description;

    public ErrorInfo(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public String getErrorDescription() {
        // The code is prefixed here, while the SDK's getErrorDescription gives the description
        // alone.
        return code + ": " + description;
    }
}
