/*
 * Texture names that HostApi.list replies with, in ascending texture id order.
 */
package channel;

import java.util.List;

/**
 * names may be null.
 */
public final class ListMessage {
    public List names;
}
