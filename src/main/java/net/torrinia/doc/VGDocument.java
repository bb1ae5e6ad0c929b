/*
 * Holds a list of VectorGraphic objects. setVectorGraphics stores the caller's list reference
 * without copying it, and getVectorGraphics returns that same reference, which is null until it is
 * set.
 */
package net.torrinia.doc;

import java.io.File;
import java.util.ArrayList;

import net.torrinia.graphics.VectorGraphic;

public final class VGDocument {
	private ArrayList<VectorGraphic> vgs;
	
	public VGDocument(){
		
	}
	
	public boolean encoder(File file){
		return false;
	}
	
	public void decoder(File file){
		
	}
	
	public void setVectorGraphics(ArrayList<VectorGraphic> vgs){
		this.vgs = vgs;
	}
	
	public ArrayList<VectorGraphic> getVectorGraphics(){
		return this.vgs;
	}
}
