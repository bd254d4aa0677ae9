/*
 * Picks the list element whose toString text has the smallest Levenshtein edit distance to a
 * source string.
 */
package com.zalsalix.compared_service;

import java.util.ArrayList;
import org.apache.commons.text.similarity.LevenshteinDistance;

public class StringDistanceChecker<T> {

	/**
	 * An empty list gives null, and a single element is returned without measuring it. On ties the
	 * earlier element wins: source "cat" with "car","cut" scores 1 and 1 and returns "car".
	 */
	public T getBestMatch(String source, ArrayList<T> compareList) throws Exception {
		if(compareList.isEmpty())
			return null;
		if(compareList.size() == 1)
			return compareList.get(0);
		LevenshteinDistance leven = new LevenshteinDistance();
		int posOfBestMatch = 0;
		int minDistance = leven.apply(source, compareList.get(posOfBestMatch).toString());
		for(int i = 1; i < compareList.size(); i++){
			String curString = compareList.get(i).toString();
			int newDistance = leven.apply(source, curString);
			// No distance can go below zero, so an exact match ends the scan at once.
			if(newDistance == 0)
				return compareList.get(i);
			if(minDistance > newDistance){
				posOfBestMatch = i;
				minDistance = newDistance;
			}
		}
		return compareList.get(posOfBestMatch);
	}
}
