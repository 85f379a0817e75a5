// Stand-in for the log transport's reasons for dropping events; stored by ordinal.
package events;

public enum DropReason {
    MESSAGE_TOO_OLD
}
