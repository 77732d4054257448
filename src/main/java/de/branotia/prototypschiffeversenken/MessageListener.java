/*
 * Callbacks for incoming server text and for a lost connection.
 */
package de.branotia.prototypschiffeversenken;

public interface MessageListener {
    void receiveMsg(String msg);
    void onConnectionLost();
}
