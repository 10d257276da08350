/*
 * Mutable bean holding an int index and a nullable name. The two-argument constructor chains to
 * the no-argument one and then sets both fields.
 */
package app.model2;

import androidx.annotation.Nullable;

public class Item {
  private int index;
  @Nullable
  private String name;

  public int getIndex() {
    return this.index;
  }

  @Nullable
  public String getName() {
    return this.name;
  }

  public void setIndex(int index) {
    this.index = index;
  }

  public void setName(@Nullable String name) {
    this.name = name;
  }

  public Item() {
  }

  public Item(int index, @Nullable String name) {
    this();
    this.index = index;
    this.name = name;
  }
}
