/*
 * Interface extending Cloneable that declares one method, p, returning a0.
 */
package http;

import http.a0;

public interface Call extends Cloneable{
  public a0 p();
}
