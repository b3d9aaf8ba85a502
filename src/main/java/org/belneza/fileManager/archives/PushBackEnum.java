/*
 * Wraps an enumeration so that entries already taken from it can be pushed back and read again.
 * Pushed entries are returned before the wrapped enumeration continues.
 */
package org.belneza.fileManager.archives;

import java.util.ArrayList;
import java.util.Enumeration;

public class PushBackEnum<T>
{
  private Enumeration<? extends T> myEntries;
  private ArrayList<T> myPushedEntries;

  public PushBackEnum(Enumeration<? extends T> argEntries)
  {
    myEntries = argEntries;
    myPushedEntries = new ArrayList<T>();
  }

  public void pushBackEntry(T argEntry)
  {
    myPushedEntries.add(argEntry);
  }

  public boolean hasMoreEntries()
  {
    return myEntries.hasMoreElements() || (myPushedEntries.size() > 0);
  }

  /**
   * Pushed entries come out last-in first-out: pushing A and then B yields B, then A, then the
   * wrapped enumeration's next element.
   */
  public T nextEntry()
  {
    T entry;
    int pushedSize = myPushedEntries.size();
    if (pushedSize == 0)
      entry = myEntries.nextElement();
    else
    {
      entry = myPushedEntries.get(pushedSize - 1);
      myPushedEntries.remove(pushedSize - 1);
    }
    return entry;
  }

  /**
   * Drains the entries while building the string, so none are left to read afterwards.
   */
  public String toString()
  {
    StringBuffer result = new StringBuffer();
    result.append("--- Entries ---\n");
    while (hasMoreEntries())
    {
      T nextEntry = nextEntry();
      result.append(nextEntry.toString()).append("\n");
    }
    result.append("---------------");
    return result.toString();
  }
}
