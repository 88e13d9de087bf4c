/*
 * Declares a manager class built from the plugin instance; it keeps no state.
 */
package com.example.drillplugin;

public class MessagesManager {

    public MessagesManager(DrillPlugin plugin) {
    }
}
