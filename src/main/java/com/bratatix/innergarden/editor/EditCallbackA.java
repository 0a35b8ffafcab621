/*
 * A Stateful holder bound to an EditStack; it declares no members of its own.
 */
package com.bratatix.innergarden.editor;

final class EditCallbackA implements Stateful {
    final EditStack owner;

    EditCallbackA(EditStack owner) {
    this.owner = owner;
    }
}
