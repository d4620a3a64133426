/*
 * Holds the relational designs of one Design and creates new ones with unique default names.
 * createElement builds a RelationalDesign bound to the owning design and gives it either the
 * supplied ID or a fresh GUID. It then names the design through createName, parents it to this set
 * and adds it.
 */
package oracle.dbtools.crest.model.design.relational;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.model.ModelIDObjectSet;
import oracle.dbtools.crest.model.design.Design;
import oracle.dbtools.crest.util.GUID;

public class RelationalDesignSet extends ModelIDObjectSet {

    private static final ModelIDObject[] PROTO_ARRAY = new RelationalDesign[0];
    private Object elDescriptor;
    private Design design;
    
    public RelationalDesignSet(Design design) {
        setDesign(design);
        setElementDescriptor(RelationalDesign.class);
    }
    
    public Object[] getProtoTypeArray() {
        return PROTO_ARRAY;
    }

    public ModelIDObject createElement(java.lang.String id) {
        
        RelationalDesign design = new RelationalDesign(getDesign());
        design.setDesign(getDesign());
        // An empty ID is treated like null, so every created design receives a non-empty object
        // ID.
        if (id!=null && !"".equalsIgnoreCase(id)){
            design.setObjectID(id);
        } else{
              design.setObjectID(new GUID().toString());
        }
        design.setName(createName());
        design.setParent(this);
        add(design);
        return design;
    }

    /**
     * Starts the counter at the set size plus one and increases it while a design with that name
     * exists. With two designs and the next candidate name taken, the counter moves from 3 to 4.
     */
    protected String createName() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(getDefaultNamePrefix());
        buffer.append(getSeparator());
        int count = size() + 1;
        while(getByName(buffer.toString() + count) != null) count++;
        buffer.append(count);
        return buffer.toString();
    }

    public String getDefaultNamePrefix() {
        return "Relational";
    }

    public boolean canCreateElement() {
        return true;
    }
    
     public void setElementDescriptor(Object elementDescriptor){
        elDescriptor = elementDescriptor;
    }

    public Object getElementDescriptor(){
        return elDescriptor;
    }

    /**
     * @return the owner
     */
    public Design getDesign() {
        return design;
    }

    /**
     * @param design the owner to set
     */
    public void setDesign(Design design) {
        this.design = design;
    }
}
