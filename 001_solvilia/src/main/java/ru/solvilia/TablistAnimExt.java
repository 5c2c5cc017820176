/*
 * Declares two boolean state queries that implementing classes must answer.
 */
package ru.solvilia;

public interface TablistAnimExt {
	boolean tabAnim$isVisible();
	boolean tabAnim$isAnimating();
}
