/*
 * A Named holder bound to an EditStack; it declares no members of its own.
 */
package com.bratatix.innergarden.editor;

final class EditCallbackB implements Named {
    final EditStack owner;

    EditCallbackB(EditStack owner) {
    this.owner = owner;
    }
}
