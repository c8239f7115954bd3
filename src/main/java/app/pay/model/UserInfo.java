/*
 * Plain data holder for a user's id, contact details, balance, token and address. The constructor
 * sets every field, and each stays public and mutable afterwards.
 */
package app.pay.model;

public class UserInfo {

	public int    id;
	public String name;

	public String phone;

	public String email;

	public double  balance;

	public String  token;


	public String  address;


	public UserInfo(int id, String name, String phone, String email, double balance, String token,
			String address) {
		super();
		this.id = id;
		this.name = name;
		this.phone = phone;
		this.email = email;
		this.balance = balance;
		this.token = token;
		this.address = address;
	}
	
}
