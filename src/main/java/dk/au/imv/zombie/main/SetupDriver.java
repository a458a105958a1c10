/*
 * Program entry point whose only action is constructing a SetupFixer.
 */
package dk.au.imv.zombie.main;

import dk.au.imv.zombie.gui.SetupFixer;

public class SetupDriver {
	
	public static void main(String[] args) {
		new SetupFixer();
	}
}
