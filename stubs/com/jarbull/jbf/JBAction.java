/*
 * Stand-in for the game framework com.jarbull.jbf, which can't be had: an action that the game
 * hands to JBManager.addAction, named by what it asks for.
 */
package com.jarbull.jbf;

public class JBAction {

    final Object source;
    final String name;

    public JBAction(Object source, String name) {
        this.source = source;
        this.name = name;
    }
}
