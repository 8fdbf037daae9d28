package main.start;

/** SKELETON */
public final class Aplikacia {
	public static void main(String[] args) { }
	public static void logout() { }
}
