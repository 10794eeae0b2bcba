/*
 * Mutable holder for a model id, name and color filled through setters; toString returns
 * modalName, which is null until setModalName runs.
 */
package com.valberen.fos.modal;

public class ModalColorDetail {
	public String modalId,modalName;
	public String colorName;
	public void setModalId(String modalId) {
		this.modalId=modalId;
	}
	public void setModalName(String modalName) {
		this.modalName=modalName;
	}
	public void setColorName(String colorName) {
	this.colorName=colorName;
	}
	public String getModalId() {
		return modalId;
	}
	
	@Override
	public String toString(){
		return modalName;
	}

}
