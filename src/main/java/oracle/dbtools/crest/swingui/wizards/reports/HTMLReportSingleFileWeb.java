/*
 * Builds one self-contained HTML page as a StringBuffer: a head with an inline stylesheet and a
 * small script for filtering links, then a body that lays out an optional table-of-contents
 * sidebar beside a details pane. createHTML is the only public entry point. It makes a fresh
 * buffer and has createHEAD and then createBODY append to it in that order, because the html
 * element opened in the head is closed at the end of the body. The sidebar links point at anchors
 * built from each object's short ID plus a caller-given suffix, or from diagram names. The details
 * pane carries caller-supplied HTML bytes and diagram markup as they are.
 */
package oracle.dbtools.crest.swingui.wizards.reports;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import oracle.dbtools.crest.model.ModelIDObject;
import oracle.dbtools.crest.util.logging.Logger;
import oracle.dbtools.crest.util.string.StringUtilities;

public class HTMLReportSingleFileWeb {
	
	private StringBuffer buffer = new StringBuffer();
	private static final Logger LOGGER = new Logger(HTMLReportSingleFileWeb.class);

	
	/**
	 * Every call starts from an empty buffer, so calls share no state. Each value in objectNames
	 * is cast to ModelIDObject. tocIdSuffix is appended to every object anchor. A null
	 * diagramsNamesList gives a flat list of links, while a non-null list, even an empty one,
	 * gives separate Objects and Diagrams groups.
	 */
	public static StringBuffer createHTML(TreeMap objectNames, ByteArrayOutputStream htmlStream, String diagram, String tocIdSuffix, List diagramsNamesList) {
		
		StringBuffer buffer = new StringBuffer();
		createHEAD(buffer);
		createBODY(buffer, objectNames, htmlStream, diagram, tocIdSuffix, diagramsNamesList);
		
		return buffer;
	}
	
	private static void createHEAD(StringBuffer buffer) {
		
		// This element stays open until createBODY appends the closing html tag.
		buffer.append("<html xmlns=\"http://www.w3.org/1999/xhtml\">");
		buffer.append("\n");
		buffer.append("\t").append("<head>");
		buffer.append("\n");
		// UTF-8 here matches the charset used to decode htmlStream and to URL-encode the anchors
		// in createBODY.
		buffer.append("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\"/>");
		buffer.append("\n");
		buffer.append("<style>");
		buffer.append("\n");
		buffer.append("html * {");
		buffer.append("\n");
		buffer.append("\t").append("font-size:xx-small;");
		buffer.append("\n");
		buffer.append("\t").append("font-family: Tahoma;");
		buffer.append("\n");
		buffer.append("\t").append("text-align:left;");
		buffer.append("\n");
		buffer.append("\t").append("vertical-align:top;");
		buffer.append("\n");
		buffer.append("\t").append("word-wrap:break-word;");
		buffer.append("\n");
		buffer.append("\t").append("empty-cells:show;");
		buffer.append("\n");
		buffer.append("}");
		buffer.append("\n");
		
		//FLEX BOX
		buffer.append(
				".flex {\n" +
						"	/* basic styling */\n" +
						"	width: 100%;\n" +
						"	height: 100%;\n" +
						"	border: none;\n" +
						"	flex-wrap: nowrap;\n" +
						"	/* flexbox setup */\n" +
						"	display: -webkit-box;      /* OLD - iOS 6-, Safari 3.1-6 */\n" +
						"	display: -moz-box;         /* OLD - Firefox 19- (buggy but mostly works) */\n" +
						"	display: -ms-flexbox;      /* TWEENER - IE 10 */\n" +
						"	display: -webkit-flex;     /* NEW - Chrome */\n" +
						"	display: flex;             /* NEW, Spec - Opera 12.1, Firefox 20+ */\n" +
						"	-webkit-flex-direction: row;\n" +
						"	flex-direction: row;\n" +
						"}\n" +
						".toc {\n" +
						"	-webkit-box-ordinal-group: 1;  /* OLD - iOS 6-, Safari 3.1-6 */\n" +
						"	-moz-box-ordinal-group: 1;     /* OLD - Firefox 19- */\n" +
						"	-ms-flex-order: 1;             /* TWEENER - IE 10 */\n" +
						"	-webkit-order: 1;              /* NEW - Chrome */\n" +
						"	order: 1;                      /* NEW, Spec - Opera 12.1, Firefox 20+ */\n" +
						"	-webkit-flex: auto; \n" +
						"	flex: auto;\n" +
						"	min-width: 200px;\n" +
						"	max-width: 200px;\n" +
						"	padding-left: 5px;\n" +
						"	padding-right: 5px;\n" +
						"	overflow: auto;\n" +
						"	word-wrap: break-word;\n" +
						"	border-radius: 10px;\n" +
						"	border-style: solid;\n" +
						"	border-width: 1px;\n" +
						"	font-family: Tahoma;\n" +
						"	font-size:10pt;\n" +
						"	height:100%;                   /* Safari */\n" +
						"}\n" +
						".details {\n" +
						"	-webkit-box-ordinal-group: 2;   /* OLD - iOS 6-, Safari 3.1-6 */\n" +
						"	-moz-box-ordinal-group: 2;      /* OLD - Firefox 19- */\n" +
						"	-ms-flex-order: 2;              /* TWEENER - IE 10 */\n" +
						"	-webkit-order: 2;               /* NEW - Chrome */\n" +
						"	order: 2;                       /* NEW, Spec - Opera 12.1, Firefox 20+ */\n" +
						"	-webkit-flex: auto; \n" +
						"	flex: auto;\n" +
						" margin-left: 5px;\n" +
						"	overflow: auto;\n" +
						"	overflow-y: scroll;            /* Safari */\n" +
						"	word-wrap: break-word;\n" +
						"	width:100%;\n" +
						"}\n" +
						"a:link, a:visited {\n" +
						"	color: black;\n" +
						"	text-decoration: none;\n" +
						"}\n" +
						"a:hover {\n" +
						"	color: red;\n" +
						"	font-weight: bold;\n" +
						"}\n.t_item{\n  margin-left: 5px;\n}");
		buffer.append("\n");
		
		// The stylesheet above sets .toc to order 1 at a fixed 200px width and .details to order
		// 2, so inside the .flex row the sidebar sits left of the details pane. The several
		// display and order variants target different browser engines.
		buffer.append("</style>");
		buffer.append("\n");
		// $x resolves an id string or a node to an element and returns false for anything else.
		// $d_Find hides the container, compiles the search text as a case-insensitive regular
		// expression, and then shows or hides each matching tag by testing its innerHTML. Because
		// the text is treated as a pattern, characters such as "." or "(" act as regex syntax.
		buffer.append("<script>");
		//FIND AND TOGGLE
		buffer.append("function $x(pNd){\n" +
						"	var lThis;\n" +
						"	switch(typeof (pNd)){\n" +
						"		case 'string':lThis = document.getElementById(pNd);break;\n" +
						"		case 'object':lThis = pNd;break;\n" +
						"		default:return false;break;\n" +
						"	}\n" +
						"	return (lThis.nodeType == 1)?lThis:false;\n" +
						"}\n" +
						"var gRegex=false;\n" +
						"var gHeight=0;\n" +
						"function $d_Find(pThis,pString,pTags,pClass){\n" +
						"       if(!pTags){pTags = 'DIV';}\n" +
						"       pThis = $x(pThis);\n" +
						"       if(pThis){\n" +
						"           var d=pThis.getElementsByTagName(pTags);\n" +
						"           if(!gRegex){gRegex =new RegExp(\"test\");}\n" +
						"           gRegex.compile(pString,\"i\");\n" +
						"           pThis.style.display=\"none\";\n" +
						"           for(var i=0,len=d.length ;i<len;i++){\n" +
						"               if(gRegex.test(d[i].innerHTML)){\n" +
						"                   d[i].style.display=\"table-row\";\n" +
						"                   d[i].style.visiblilty=\"visible\";\n" +
						"                   d[i].style.height=gHeight;\n" +
						"               } else{\n" +
						"                   if ( gHeight==0)  gHeight=d[i].style.height;\n" +
						"                   d[i].style.height='0';\n" +
						"                   d[i].style.display=\"none\";\n" +
						"                   d[i].style.visiblilty=\"hidden\";\n" +
						"               }\n" +
						"           }\n" +
						"       pThis.style.display=\"block\";\n" +
						"   }\n" +
						"   return;\n" +
						"}");
		buffer.append("\n");
		buffer.append("</script>");
		buffer.append("\n");
		buffer.append("\t").append("</head>");
	}
	
	/**
	 * Appends everything from the opening body tag to the closing html tag. The TOC is optional,
	 * but the details pane is always written.
	 */
	private static void createBODY(StringBuffer buffer, TreeMap objectNames, ByteArrayOutputStream htmlStream, String diagram, String tocIdSuffix, List diagramsNamesList) {
		
		buffer.append("\n");
		buffer.append("\t").append("<body>");
		buffer.append("\n");
		
		buffer.append("\t\t").append("<div class=\"flex\">");
		buffer.append("\n");
		// With a null or empty objectNames map no sidebar is written, and the diagram list is
		// skipped even when diagramsNamesList has entries.
		if (objectNames != null && objectNames.size() > 0) {
			
			buffer.append("\t\t\t").append("<div class=\"toc\" id=\"toc_list\">");
			buffer.append("\n");
			
			
			//search
			buffer.append("\t\t\t\t").append("<table id=\"toc_table\" width=\"100%\" style=\"empty-cells:show; font-family:Tahoma; font-size:small; text-align:left; vertical-align:top; word-wrap:break-word;\">");
			buffer.append("\n");
			// Every key release re-runs the filter over the a elements inside toc_list, so only
			// links whose markup matches the typed text stay visible.
			buffer.append("\t\t\t\t\t").append("<tr><td style=\"font-style:italic; font-weight:bold;\"><input type=\"text\" style=\"width: 180px; margin-top: 5px;\" onkeyup=\"$d_Find('toc_list',this.value,'a')\"/></td></tr>");
			buffer.append("\n");
			buffer.append("\t\t\t\t\t").append("<tr><td>&nbsp;</td></tr>");
			buffer.append("\n");
			buffer.append("\t\t\t\t").append("</table>");
			buffer.append("\n");
			buffer.append("\t\t\t\t").append("<div class=\"t_item\">");
			
			
			
			
			// The grouped layout puts two lists in the sidebar, each headed by a label tied to a
			// checkbox through matching for and id values.
			if (diagramsNamesList != null) {
				
				//objects
				buffer.append("\n");
				buffer.append("\t\t\t\t<div>");
				buffer.append("\n");
				buffer.append("\t\t\t\t\t<ol class=\"tree\">");
				buffer.append("\n");
				buffer.append("\t\t\t\t\t\t<li>");
				buffer.append("\n");
				buffer.append("\t\t\t\t\t\t\t<label for=\"objects\">Objects</label>");
				buffer.append("\n");
				buffer.append("\t\t\t\t\t\t\t<input type=\"checkbox\" id=\"objects\"/>");
				buffer.append("\n");
				buffer.append("\t\t\t\t\t\t\t<ol>");
				
				// A TreeMap iterates in key order, so the links appear sorted by the map's keys
				// and not by their display names.
				Iterator it = objectNames.entrySet().iterator();
				while (it.hasNext()) {
					
					Map.Entry entry = (Map.Entry) it.next();
					buffer.append("\n");
					try {
						
						// URLEncoder applies form encoding, which turns spaces into "+", so "+" is
						// swapped for "%20". For example, "Order Items" becomes "Order+Items" and
						// then "Order%20Items", and the unencoded suffix follows. The long name is
						// attribute-encoded for the link text.
						buffer.append("\t\t\t\t\t\t\t\t").append("<li class=\"obj\"><a href=\"#"
								+ URLEncoder.encode(((ModelIDObject) entry.getValue()).getShortObjectID(), "UTF-8").replace("+", "%20")
								+ tocIdSuffix
								+ "\" target=\"_self\">"
								+
								StringUtilities.encodeAttributeValue(((ModelIDObject) entry.getValue()).getLongName())
								+ "</a></li>");
					} catch (UnsupportedEncodingException e) {
						// Java platforms must support UTF-8, so this branch should not be reached.
						// If it were, only that entry would be skipped.
						e.printStackTrace();
					}
				}
				buffer.append("\n");
				buffer.append("\t\t\t\t\t\t\t</ol>");
				buffer.append("\n");
				buffer.append("\t\t\t\t\t\t</li>");
				buffer.append("\n");
				buffer.append("\t\t\t\t\t</ol>");
				buffer.append("\n");
				buffer.append("\t\t\t\t</div>");
				buffer.append("\n");
				buffer.append("\n");
				
				// DIAGRAMS
				buffer.append("\t\t\t\t<div>");
				buffer.append("\n");
				buffer.append("\t\t\t\t\t<ol class=\"tree\">");
				buffer.append("\n");
				buffer.append("\t\t\t\t\t\t<li>");
				buffer.append("\n");
				buffer.append("\t\t\t\t\t\t\t<label for=\"diagrams\">Diagrams</label>");
				buffer.append("\n");
				buffer.append("\t\t\t\t\t\t\t<input type=\"checkbox\" id=\"diagrams\"/>");
				buffer.append("\n");
				buffer.append("\t\t\t\t\t\t\t<ol>");
				
				// Each list item must be a String. The anchor comes from the name alone, without
				// tocIdSuffix, unlike the object links.
				Iterator it2 = diagramsNamesList.iterator();
				while (it2.hasNext()) {
					
					String diagramName = (String) it2.next();
					buffer.append("\n");
					try {
						
						buffer.append("\t\t\t\t\t\t\t\t<li class=\"obj\"><a href=\"#"
								+ URLEncoder.encode(diagramName, "UTF-8").replace("+", "%20")
								+ "\" target=\"_self\">"
								+
								StringUtilities.encodeAttributeValue(diagramName)
								+ "</a></li>");
					} catch (UnsupportedEncodingException e) {
						LOGGER.error("HTMLSingleFileReport.createBODY(): ", e);
					}
				}
				buffer.append("\n");
				buffer.append("\t\t\t\t\t\t\t</ol>");
				buffer.append("\n");
				buffer.append("\t\t\t\t\t\t</li>");
				buffer.append("\n");
				buffer.append("\t\t\t\t\t</ol>");
				buffer.append("\n");
				buffer.append("\t\t\t\t</div>");
				buffer.append("\n");
			} else {
				
				// The flat layout writes one div per object, using the same href and text encoding
				// as the grouped layout.
				Iterator it = objectNames.entrySet().iterator();
				while (it.hasNext()) {
					
					Map.Entry entry = (Map.Entry) it.next();
					buffer.append("\n");
					try {
						
						buffer.append("\t\t\t\t\t").append("<div><a href=\"#"
								+ URLEncoder.encode(((ModelIDObject) entry.getValue()).getShortObjectID(), "UTF-8").replace("+", "%20")
								+ tocIdSuffix
								+ "\" target=\"_self\">"
								+
								StringUtilities.encodeAttributeValue(((ModelIDObject) entry.getValue()).getLongName())
								+ "</a></div>");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
			}
			
			// Closes the t_item wrapper and the toc sidebar opened above.
			buffer.append("\t\t\t\t").append("</div>");
			buffer.append("\n");
			buffer.append("\t\t\t").append("</div>");
			buffer.append("\n");
			
		}
		
		
		buffer.append("\t\t\t").append("<div class=\"details\">");
		if (htmlStream != null) {
			buffer.append("\n");
			// The bytes are decoded as UTF-8 and inserted unescaped, so the stream must already
			// hold HTML markup.
			buffer.append(new String(htmlStream.toByteArray(), Charset.forName("UTF-8")));
			buffer.append("\n");
		}
		// Diagram markup is added only when it is non-empty, after line breaks that separate it
		// from the preceding details.
		if ((diagram != null) && !diagram.isEmpty()) {
			buffer.append("</br></br></br></br>");
			buffer.append(diagram);
			buffer.append("\n");
		}
		
		buffer.append("\t\t\t").append("</div>");
		buffer.append("\n");
		buffer.append("\t\t").append("</div>");
		buffer.append("\n");
		buffer.append("\t").append("</body>");
		buffer.append("\n");
		buffer.append("</html>");
	}
	
	public StringBuffer getContents() {
		return buffer;
	}
}
