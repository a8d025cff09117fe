// Stand-in for Easemob 2.x (not served): base of message bodies.
package com.easemob.chat;

public abstract class MessageBody {
}
