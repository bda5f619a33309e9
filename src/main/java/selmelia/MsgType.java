/*
 * Protocol message kinds that the main loop in Main switches on.
 */
package selmelia;

public enum MsgType {
    START,
    STATE,
    END,
}
