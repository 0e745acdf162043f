/*
 * Immutable holder of a language's list index, code and display text, read directly through
 * package-private final fields.
 */
package com.solsalor.wrapper3.flow;

/**
 * A language offered on the language page: its index in the language lists, its code and its
 * name.
 */
class LanguageDescriptor {

  final int index;
  final String code;
  final String text;

  LanguageDescriptor(int index, String code, String text) {
    this.index = index;
    this.code = code;
    this.text = text;
  }
}
