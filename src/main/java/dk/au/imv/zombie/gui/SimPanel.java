/*
 * Keeps the grid as an RGB image with one pixel per piece and paints it at the panel's top-left
 * corner. A full redraw colours every pixel from the piece array, and a partial redraw recolours
 * only the listed pieces at their own coordinates.
 */
package dk.au.imv.zombie.gui;

import dk.au.imv.zombie.model.Piece;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.swing.JPanel;

public class SimPanel extends JPanel {

	private static final long serialVersionUID = 1L;
	private BufferedImage image;

	public SimPanel(int width, int height) {
		this.image = new BufferedImage(width, height,
				BufferedImage.TYPE_INT_RGB);
		this.setPreferredSize(new Dimension(width, height));
		this.setDoubleBuffered(true);
		this.setAlignmentX(0.5F);
	}

	@Override
	protected void paintComponent(Graphics g) {
		g.drawImage(image, 0, 0, this);
	}

	/**
	 * The array is indexed [x][y] and must cover the whole image width by height, or the loop
	 * throws an index exception.
	 */
	public void updateImage(Piece[][] pieces) {
		for (int x = 0; x < image.getWidth(); x++) {
			for (int y = 0; y < image.getHeight(); y++) {
				image.setRGB(x, y, pieces[x][y].getContent().getColor()
						.getRGB());
			}
		}
	}

	/**
	 * coord[0] is x and coord[1] is y; a coordinate outside the image makes setRGB throw.
	 */
	public void updatePartOfImage(ArrayList<Piece> pieces) {
		for (int i = 0; i < pieces.size(); i++) {
			int[] coord = pieces.get(i).getCoord();
			image.setRGB(coord[0], coord[1], pieces.get(i).getContent()
					.getColor().getRGB());
		}
	}
}
