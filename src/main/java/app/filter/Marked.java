/*
 * Declares an empty generic interface with no methods.
 */
package app.filter;

public interface Marked<T> 
{  
}
