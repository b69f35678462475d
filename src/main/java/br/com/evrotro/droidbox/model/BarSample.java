package br.com.evrotro.droidbox.model;

/**
 * One traffic reading drawn as a pair of bars: download and upload.
 */
public class BarSample {

	private int down;
	private int up;

	public BarSample(int down, int up) {
		this.down = down;
		this.up = up;
	}

	public int getDown() {
		return down;
	}

	public int getUp() {
		return up;
	}
}
