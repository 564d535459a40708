/*
 * Answers GET or POST requests with a small XML document holding one randomly chosen proverb and
 * the request's "clientkey" parameter. doGet and doResponse both pass straight through to doPost.
 * doPost picks an index with the shared Random, sets an XML content type and a no-cache header,
 * then writes the quote and the key. escapeXml replaces XML markup characters in the
 * client-supplied key so it cannot break the element structure, while the proverb text is written
 * as it stands.
 */
package http;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Random;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Every request handled by this servlet instance reads the same two instance fields: the Random
 * generator and the proverb array. The array is only read, never changed.
 */
public class QuoteServlet extends HttpServlet {
  private static final long serialVersionUID = 1L;
  /**
   * Created once per servlet instance, so all requests draw from one shared generator sequence
   * instead of reseeding on each call.
   */
  Random random = new Random();

  /**
   * nextInt(n) returns a value from 0 to n-1, so the index always falls inside the array. For
   * example, with 10 entries it yields 0 through 9. If the array were empty, nextInt(0) would
   * throw IllegalArgumentException before any header or output is written.
   */
  public void doPost(HttpServletRequest request, HttpServletResponse response)
    throws IOException, ServletException
  {
    //get parameters from request
    // getParameter returns null when "clientkey" is absent from the query string or form body;
    // escapeXml then writes the literal text "null".
    String clientKey = request.getParameter("clientkey");
    
    
    // array of Strings -- "cute little phrases"
    int numstrings = myProverbs.length;
      
    // get a random int in range required
    int myRandIndex = random.nextInt(numstrings);
    
    // retrieve the randomly picked string
    String answer = myProverbs[ myRandIndex ];
    
    //set response headers
    response.setContentType("text/xml");
    // With no-cache, a client has to go back to the server rather than reuse a stored copy, so
    // repeated identical requests still reach this method and get a fresh random pick.
    response.setHeader("Cache-Control", "no-cache");

    //set dynamic content
    PrintWriter out = response.getWriter();
    // Every response has one root element with exactly two children, quote and clientkey, in that
    // order.
    out.println("<stuff>");
    // The proverb goes in without escaping, so entries must not contain '&' or '<', or the
    // document becomes malformed. Apostrophes and double quotes, which current entries use, are
    // legal in element text.
    out.println("<quote>" + answer + "</quote>");
    // The key is escaped because it comes from the client. A key such as a<b is written as a&lt;b
    // and stays inside the element.
    out.println("<clientkey>" + escapeXml(clientKey) + "</clientkey>");
    out.println("</stuff>");
         
  } //end doPost()

  /**
   * GET produces the same document as POST. getParameter reads the query string for both methods,
   * so clientkey is found either way.
   */
  public void doGet(HttpServletRequest request, HttpServletResponse response)
    throws IOException, ServletException
  {
    // get wishes a client to read info from the server
    doPost(request,response);
    // post wishes a client to send info to the server
  }
   
  public void doResponse(HttpServletRequest request, HttpServletResponse response)
    throws IOException, ServletException
  {
    // Chains through doGet into doPost, so this entry point returns the same XML response as the
    // other two.
    doGet(request,response);
  }

  // escape XML markup characters in a client-supplied value; null is written as "null"
  private static String escapeXml(String value)
  {
    // The null check comes first because calling length() on a null value would throw
    // NullPointerException.
    if (value == null) {
      return "null";
    }
    // The input length is only a starting capacity. Each escaped character grows the output by
    // three to five characters, and the builder expands as needed.
    StringBuilder escaped = new StringBuilder(value.length());
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      // Five characters are mapped to entities. For example, O'Neil "x" becomes O&apos;Neil
      // &quot;x&quot;.
      switch (c) {
        // Each character is examined once, so text that already contains entities is escaped
        // again: "a<b&c" becomes "a&lt;b&amp;c", and "&lt;" becomes "&amp;lt;".
        case '&': escaped.append("&amp;"); break;
        case '<': escaped.append("&lt;"); break;
        case '>': escaped.append("&gt;"); break;
        case '"': escaped.append("&quot;"); break;
        // &apos; is one of XML's predefined entities, so parsers accept it under the text/xml
        // content type set in doPost.
        case '\'': escaped.append("&apos;"); break;
        // All other characters, including non-ASCII letters, are copied through unchanged.
        default: escaped.append(c);
      }
    }
    // An empty input runs no loop iterations and returns an empty string, which produces an empty
    // clientkey element.
    return escaped.toString();
  }

  // a list of Strings (proverbs)
  
  String [] myProverbs = {

    "I am prepared for the worst, but hope for the best. (Benjamin Disraeli)",
    "Lost time is never found again. (Ben Franklin)",
    "History is a pack of lies about events that never happened told by people who weren't there. (George Santayana)",
    "Tact is the ability to describe others as they see themselves. (Abe Lincoln)",
    "Always remember, a cat looks down on man, a dog looks up to man, but a pig will look man right in the eye and see his equal. (Winston Churchill)",
    "What's left at the bottom of the bag when it reaches you. (Definition of microchips)",
    "People who know a great deal about very little and who go along knowing more and more about less and less, until finally they know practically everything about nothing.  (Definition of experts)",
    "Jazz is not dead, it just smells funny. (Frank Zappa)",
    "Soap and education are not as sudden as a massacre, but they are more deadly in the long run. (Mark Twain)",
    "Never look at the trombones. You'll only encourage them. (Robert Strauss on conducting an orchestra)",
    "Bad spellers of the world, untie!",
    "Theres a sucker born every minute. (P. T. Barnum)",
    "You can fool some of the people all of the time, and all of the people some of the time, but you cannot fool all of the people all of the time. (Abe Lincoln)",
    "Give me six hours to chop down a tree, and I will spend the first four sharpening the axe. (Abe Lincoln)",
    "What kills a skunk is the publicity it gives itself. (Abe Lincoln)",
    "People are just as happy as they make up their minds to be. (Abe Lincoln)",
    "I don't like that man. I must get to know him better. (Abe Lincoln)",
    "It's better to be silent and be thought a fool, than to speak and remove all doubt. (Abe Lincoln)",
    "Your theory is crazy, but it's not crazy enough to be true. (Niels Bohr)",
    "Only two things are infinite, the universe and human stupidity, and I'm not sure about the former. (A. Einstein)",
    "Our scientific power has outrun our spiritual power. We have guided missiles and misguided men. (Martin Luther King)",
    "Anyone who attempts to generate random numbers by deterministic means is, of course, living in a state of sin. (John von Neumann)",
    "For NASA, space is still a high priority. (Dan Quayle)",
    "Usually, terrible things that are done with the excuse that progress requires them are not really progress at all, but just terrible things. (Russell Baker)",
    "The trouble with the rat race is that even if you win, you're still a rat. (Lily Tomlin)",
    "The world is governed more by appearance than realities, so that it is fully as necessary to seem to know something as to know it. (Daniel Webster)",
    "A lot of fellows nowadays have a B.A., M.D., or Ph.D. Unfortunately, they don't have a J.O.B. (Fats Domino)",
    "Ya gots to work with what you gots to work with. (Stevie Wonder)",
    "I have not failed. I've just found 10,000 ways that won't work. (Thomas A. Edison)",
    "Good judgment comes from experience, and often experience comes from bad judgment. (Rita Mae Brown)",
    "An election is coming. Universal peace is declared, and the foxes have a sincere interest in prolonging the lives of the poultry. (T. S. Eliot)",
    "Ninety percent of the politicians give the other ten percent a bad reputation. (Henry Kissinger)",
    "There ain't no answer. There ain't gonna be any answer. There never has been an answer. That's the answer. (Gertrude Stein)",
    "Any sufficiently advanced technology is indistinguishable from magic. (Arthur C. Clarke)",
    "War is the unfolding of miscalculations. (Barbara Tuchman)",
    "Holding on to anger is like grasping a hot coal with the intent of throwing it at someone else; you are the one who gets burned. (Buddha)",
    "It is better to travel well than to arrive. (Buddha)",
    "Age is an issue of mind over matter. If you don't mind, it doesn't matter. (Mark Twain)",
    "Be careful about reading health books. You may die of a misprint. (Mark Twain)",
    "Half the lies they tell about me aren't true. (Yogi Berra)",
    "Always go to other people's funerals, otherwise they won't come to yours. (Yogi Berra)",
    "I wish I had an answer to that because I'm tired of answering that question. (Yogi Berra)",
    "The game's isn't over until it's over. (Yogi Berra)",
    "I argue very well. Ask any of my remaining friends. I can win an argument on any topic, against any opponent. People know this, and steer clear of me at parties. Often, as a sign of their great respect, they don't even invite me. (Dave Barry)",
    "I have been a gigantic Rolling Stones fan since approximately the Spanish-American War. (Dave Barry)",
    "Don't ever take a fence down until you know why it was put up. (Robert Frost)",
    "You have to expect things of yourself before you can do them. (Michael Jordan)",
    "The only correct actions are those that demand no explanation and no apology. (Red Auerbach)",
    "If you hear a voice within you say 'you cannot paint,' then by all means paint, and that voice will be silenced. (Vincent van Gogh)",
    "Computers are useless. They can only give you answers. (Pablo Picasso)",
    "Every act of creation is first an act of destruction. (Pablo Picasso)",
    "For fast-acting relief, try   s l o w i n g   d o w n. (Lily Tomlin)",
    "Strength does not come from physical capacity. It comes from an indomitable will. (Mahatma Gandhi)",
    "During my service in the United States Congress, I took the initiative in creating the Internet. (Al Gore, CNN interview with Wolf Blitzer 3-9-99)",
    "The most overlooked advantage of owning a computer is that if they foul up there's no law against whacking them around a bit. (Eric Porterfield)",
    "We've heard that a million monkeys at a keyboard could produce the Complete Works of Shakespeare; now, thanks to the Internet, we know this is not true. (Robert Wilensky)",
    "There is only one satisfying way to boot a computer. (J. H. Goldfuss)",
    "How can you be expected to govern a country that has 246 kinds of cheese? (Charles de Gaulle)",
    "Research is what I'm doing when I don't know what I'm doing. (Wernher von Braun)",
    "An expert is a man who has made all the mistakes which can be made in a very narrow field. (Niels Bohr)",
    "Laws are like sausages, it is better not to see them being made. (Otto von Bismarck)",
    "Strength does not come from physical capacity. It comes from an indomitable will. (Mahatma Gandhi)"
  };
}
