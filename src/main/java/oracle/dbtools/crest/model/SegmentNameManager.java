package oracle.dbtools.crest.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
* This class is used to create segment names when exporting to repository.
* This tool manages how many ids are in the segment and creates new segment name
* when the limit (seg_size) is reached.
 */
public class SegmentNameManager {
    /**
     * Maximum number of ids per segment when it is filled through getSegmentName. The add method
     * does not enforce it.
     */
    public static int seg_size = 70;
    private List maps = new ArrayList();
    
    /**
     * Segment names are this prefix followed by the list index, for example "seg_3".
     */
    public static String NAME_PREFIX = "seg_";

    /** retruns segment name where object with a given id belongs
    */
    public String getSegmentName(ModelIDObject object) {
        return getSegmentName(object.getObjectID());
    }
    
    public String getSegmentName(String id) {
        return NAME_PREFIX + getMapIndex(id);
    }
    
    /**
     * An id already placed in some segment always gets that segment back. Only a new id is placed
     * by addToMaps.
     */
    private int getMapIndex(String id){  
        // check if id is expored
        // check if a map has free place
        // create new map if needed
        for(int i = 0; i < maps.size(); i++){
            Map map = (Map) maps.get(i);
            if(map != null){
                Object obj = map.get(id);
                if(obj != null)
                    return i;
            }
        }
        return addToMaps(id);
    }
    
    /**
     * Fills the earliest segment that has room before creating a new one.
     */
    private int addToMaps(String id){
        for(int i = 0; i < maps.size(); i++){
            Map map = (Map) maps.get(i);
            if(map != null && map.keySet().size() < seg_size){
                map.put(id,id);
                return i;  
            }
        }
        // Initial capacity 100 at the default 0.75 load factor holds 75 entries, so a full segment
        // of 70 ids never rehashes.
        Map map = new HashMap(seg_size + 30);
        map.put(id,id);
        maps.add(map);
        
        return maps.indexOf(map);  
    }
    
    /**
     * Pads the list with empty segments up to the index parsed from the name. Adding to "seg_4"
     * with two segments creates indexes 2, 3 and 4.
     */
    public void add(String segment, String id){
        // creat list until the segment exists
        // add the id to the segment
        int k = getSegmentIndex(segment);
        if(k >= maps.size()){
            for(int i = maps.size(); i <= k; i++){
                maps.add(new HashMap());
            }
        }
        Map map = (Map) maps.get(k);
        map.put(id,id);
    }   
    
    /**
     * Accepts only prefix + non-negative integer. "seg_12" gives 12. Any other form, including a
     * negative number, throws.
     */
    private int getSegmentIndex(String segment){
        // segment name is seg_N where N is the number of segment in maps list
        // N is parsed here
        int k = segment.indexOf(NAME_PREFIX);
        if(0 == k){
            int p = -1;  
            try{
                p = Integer.valueOf(segment.substring(NAME_PREFIX.length()));  
            }catch(NumberFormatException e){}
            if(p > -1) return p;
        }
        throw new RuntimeException("Error in segment name");
    }
    
    /**
     * The segments are emptied but kept, so indexes and segment names stay stable.
     */
    public void removeAll(){
        for(int i = 0; i < maps.size(); i++){
            Map map = (Map) maps.get(i);
            map.clear();
        }
    }
    
    public void removeID(String id){
        for(int i = 0; i < maps.size(); i++){
            Map map = (Map) maps.get(i);
            if(map != null){
                Object obj = map.get(id);
                if(obj != null)
                   map.remove(id);
            }
        }     
    }
}
