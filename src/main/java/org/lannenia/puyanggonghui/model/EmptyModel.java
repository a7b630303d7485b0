/*
 * Declares a final class with no fields or methods, carrying no data.
 */
package org.lannenia.puyanggonghui.model;

public final class EmptyModel {
}
