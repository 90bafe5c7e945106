// Stand-in for the Rong IM kit (chat cloud, not available here): base of every message body; toString() is the text the stand-in's lists show.
package io.rong.imlib.model;

/**
 * Unlike the kit's class, declares no encode() or Parcelable support.
 */
public abstract class MessageContent {
}
