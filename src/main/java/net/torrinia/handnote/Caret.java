/*
 * Holds the caret's index into the text, plus the row and column found at layout.
 */
package net.torrinia.handnote;

public class Caret{
	public int row=0;
	public int col=0; 
	public int pos = 0;
}
