/*
 * Keeps one process-wide reference to the order list SearchView last loaded, creating the holder
 * lazily on the first getInstance call. The list is stored by reference, not copied, so later
 * changes to it show through.
 */
package com.velnelia.haidibao.search;

import java.util.List;
import java.util.Map;

public class SearchResultCache {
	
	private static SearchResultCache instance;
	private List<Map<String, String>> results;
	
	public static SearchResultCache getInstance(){
		if(instance == null){
			instance = new SearchResultCache();
		}
		return instance;
	}
	
	public void setResults(List<Map<String, String>> results){
		this.results = results;
	}
	
	public List<Map<String, String>> getResults(){
		return this.results;
	}

}
