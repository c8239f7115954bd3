/* Stand-in for the Fun account SDK's login listener (account.config.FunLoginListener): no methods. */
package account.config;

public interface FunLoginListener {
}
