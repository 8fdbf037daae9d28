package main;

/** Obsadenost jedneho dna plachty (SKELETON) */
public final class OccupancyInfo {
	public int roomsCount;
	public int roomsPercent;
	public int bedsCount;
	public int bedsPercent;
}
