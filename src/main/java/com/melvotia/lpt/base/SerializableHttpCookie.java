/*
 * Wraps a java.net.HttpCookie so it can go through Java object serialization, which HttpCookie
 * itself does not support. Both cookie fields are transient, so the stream holds only the eleven
 * attributes that writeObject writes and readObject reads back in a fixed order. After
 * deserialization the constructor-set cookie is null and the rebuilt copy lives in clientCookie.
 * getCookie hides this by returning whichever one is present.
 */
package com.melvotia.lpt.base;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.HttpCookie;

public class SerializableHttpCookie implements Serializable {

    private static final long serialVersionUID = 6374381323722046732L;
    /**
     * Set only by the constructor. Deserialization does not run this constructor, so on a restored
     * instance this field stays null.
     */
    private transient final HttpCookie cookie;
    /**
     * Filled only by readObject, and null on an instance built through the constructor.
     */
    private transient HttpCookie clientCookie;

    public SerializableHttpCookie(HttpCookie cookie) {
        this.cookie = cookie;
    }

    /**
     * Prefers the restored copy: a restored instance returns clientCookie, while a freshly built
     * one returns the wrapped cookie.
     */
    public HttpCookie getCookie() {
        HttpCookie bestCookie = cookie;
        if (clientCookie != null) {
            bestCookie = clientCookie;
        }
        return bestCookie;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        // If the instance was itself deserialized, cookie is null, so the restored copy is written.
        HttpCookie cookie = getCookie();
        // The write order here must match the read order in readObject exactly. Adding or moving
        // an attribute means changing both methods, or existing streams will read the wrong
        // values.
        out.writeObject(cookie.getName());
        out.writeObject(cookie.getValue());
        out.writeObject(cookie.getComment());
        out.writeObject(cookie.getCommentURL());
        out.writeObject(cookie.getDomain());
        out.writeLong(cookie.getMaxAge());
        out.writeObject(cookie.getPath());
        out.writeObject(cookie.getPortlist());
        out.writeInt(cookie.getVersion());
        out.writeBoolean(cookie.getSecure());
        out.writeBoolean(cookie.getDiscard());
    }

    /**
     * HttpCookie's constructor checks the name, so a stream with an invalid name fails here before
     * any other attribute is read.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        String name = (String) in.readObject();
        String value = (String) in.readObject();
        clientCookie = new HttpCookie(name, value);
        clientCookie.setComment((String) in.readObject());
        clientCookie.setCommentURL((String) in.readObject());
        clientCookie.setDomain((String) in.readObject());
        clientCookie.setMaxAge(in.readLong());
        clientCookie.setPath((String) in.readObject());
        clientCookie.setPortlist((String) in.readObject());
        clientCookie.setVersion(in.readInt());
        clientCookie.setSecure(in.readBoolean());
        clientCookie.setDiscard(in.readBoolean());
    }
}
