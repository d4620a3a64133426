/*
 * Holds one text substitution rule: the string to find, its replacement, whether matching is case
 * sensitive, whether the rule is selected, and a free-text comment. All values are plain mutable
 * properties, and copy builds a separate object with the same values, so later setter calls on one
 * do not change the other.
 */
package oracle.dbtools.crest.util;

public class SubstitutionPattern {
        private boolean isSelected = false;
        private boolean isCaseSensitive = false;
        private String sourceString = "";
        private String replacementString = "";
        private String comments="";

        public SubstitutionPattern(String sourceString,String replacementString, boolean selected, boolean caseSensitive,String comments) {
            this.isCaseSensitive = caseSensitive;
            this.isSelected = selected;
            this.replacementString = replacementString;
            this.sourceString = sourceString;
            this.comments = comments;
        }
       

        /**
         * Keeps the field defaults of empty strings and both flags false, so the getters return
         * null only if a setter or the full constructor was given null.
         */
        public SubstitutionPattern(){
            
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean isSelected) {
            this.isSelected = isSelected;
        }

        public String getSourceString() {
            return sourceString;
        }

        public void setSourceString(String sourceString) {
            this.sourceString = sourceString;
        }

        public String getReplacementString() {
            return replacementString;
        }

        public void setReplacementString(String replacementString) {
            this.replacementString = replacementString;
        }

        public boolean isCaseSensitive() {
            return isCaseSensitive;
        }

        public void setCaseSensitive(boolean isCaseSensitive) {
            this.isCaseSensitive = isCaseSensitive;
        }


        public String getComments() {
            return comments;
        }


        public void setComments(String comments) {
            this.comments = comments;
        }
        
		/**
		 * Goes through the full constructor with every field; the strings are immutable, so
		 * sharing them between the two objects is harmless.
		 */
		public SubstitutionPattern copy(){
			return new SubstitutionPattern(this.sourceString, this.replacementString, this.isSelected, this.isCaseSensitive,this.comments);
		}

    }
