/*
 * Lower-case constants for the eight occupant kinds, spelled like Content's state names.
 */
package dk.au.imv.zombie.model;

public enum Type {
	building, deadzombie, zombie, edge, empty, humanpanic, soldier, human
}
