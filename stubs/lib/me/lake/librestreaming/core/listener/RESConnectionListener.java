// Stand-in for librestreaming's RESConnectionListener (me.lake.librestreaming): the push connection's outcome, 0 = success.
package me.lake.librestreaming.core.listener;

public interface RESConnectionListener {
    void onOpenConnectionResult(int result);

    void onWriteError(int errno);

    void onCloseConnectionResult(int result);
}
