/*
 * Wraps a MaterialDrawer navigation drawer and its account header for one activity; each header
 * profile is a vehicle, carried as the profile's tag, plus an optional trailing add-vehicle entry.
 * configuration must run first, since the other methods dereference drawer or accountHeader. The
 * activity passed in must implement the library's header, click and drawer listeners, because it
 * is cast to them. fixedProfile counts the non-vehicle profiles, and the profile methods compare
 * header size against it to tell whether any vehicle is present. Most methods catch and log
 * exceptions, so a failure can leave the drawer partly updated without reaching the caller.
 */
package br.com.telnetia.carrorama.inicial.helper;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v7.widget.Toolbar;
import android.util.Log;

import br.com.telnetia.carrorama.CarroramaDatabase;
import br.com.telnetia.carrorama.R;
import br.com.telnetia.carrorama.menu.model.MenuDto;
import br.com.telnetia.carrorama.utils.ProfileUtils;
import br.com.telnetia.carrorama.veiculo.model.Foto;
import br.com.telnetia.carrorama.veiculo.model.Veiculo;

import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.materialdrawer.AccountHeader;
import com.mikepenz.materialdrawer.AccountHeaderBuilder;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.holder.ImageHolder;
import com.mikepenz.materialdrawer.model.CustomPrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.DividerDrawerItem;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.ProfileDrawerItem;
import com.mikepenz.materialdrawer.model.ProfileSettingDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IProfile;

import java.util.List;

public class MaterialDrawerHelper {

	private Activity ctx;
	private Drawer drawer;
	private AccountHeader accountHeader;
	/**
	 * Number of non-vehicle profiles in the header, raised by enabledButtonAdd; the index
	 * arithmetic below expects these entries to sit after all vehicle profiles.
	 */
	private int fixedProfile;
	private IProfile profileAdd;
	private IProfile mCurrentProfile;
	private String tag = MaterialDrawerHelper.class.getSimpleName();
	/**
	 * -1 until the activity records a section; this helper only stores it.
	 */
	private int mCurrentSectionIdentifier = -1;

	public MaterialDrawerHelper(Activity ctx) {
		this.ctx = ctx;
	}

	public void configuration(boolean isCompacto, Toolbar toolbar) {

		try {

			AccountHeaderBuilder accountHeaderBuilder = new AccountHeaderBuilder().withActivity(ctx).withHeaderBackground(R.drawable.ic_drawer_background).withOnAccountHeaderListener((AccountHeader.OnAccountHeaderListener) ctx).withCompactStyle(isCompacto).withOnlyMainProfileImageVisible(true).withOnAccountHeaderSelectionViewClickListener((AccountHeader.OnAccountHeaderSelectionViewClickListener) ctx).withCloseDrawerOnProfileListClick(true);

			accountHeader = accountHeaderBuilder.build();

			// The first call builds the drawer around the new header; later calls only swap the
			// header into the existing drawer, so menu and footer items are kept.
			if (drawer == null) {
				DrawerBuilder drawerBuilder = new DrawerBuilder().withActivity(ctx).withOnDrawerItemClickListener((Drawer.OnDrawerItemClickListener) ctx).withOnDrawerListener((Drawer.OnDrawerListener) ctx).withActionBarDrawerToggleAnimated(true).withToolbar(toolbar);
				drawerBuilder.withAccountHeader(accountHeader);
				drawer = drawerBuilder.build();
			} else {
				drawer.setHeader(accountHeader.getView());
				accountHeader.setDrawer(drawer);
			}
		} catch (Exception e) {
			Log.w(tag, e.getMessage());
		}
	}

	public void addProfiles(List<Veiculo> listProfile) {
		try {
			// clear() also drops the add entry, which is why it is appended again after the
			// vehicles; each vehicle is added at the current end with its list index as
			// identifier.
			accountHeader.clear();
			for (int i = 0; i < listProfile.size(); i++) {
				int position = accountHeader.getProfiles().size();
				Veiculo veiculo = listProfile.get(i);

				Foto foto = CarroramaDatabase.getInstance().Fotos().consultaFotoAvatarByVeiculo(veiculo.getId_veiculo());

				Bitmap bitmap = ProfileUtils.getAvatar(ctx, foto, veiculo);

				String apelidoComPlaca = CarroramaDatabase.getInstance().Veiculo().getApelidoComPlaca(veiculo);
				String marcaComModelo = CarroramaDatabase.getInstance().Veiculo().getMarcaComModelo(veiculo);

				ProfileDrawerItem profileDrawerItem = new ProfileDrawerItem().withTag(veiculo).withName(apelidoComPlaca).withEmail(marcaComModelo).withIcon(bitmap).withIdentifier(i);
				accountHeader.addProfile(profileDrawerItem, position);
			}

			if (profileAdd != null) {
				accountHeader.addProfile(profileAdd, accountHeader.getProfiles().size());
			}
		} catch (Exception e) {
			Log.w(tag, e.getMessage());
		}
	}

	/**
	 * Rebuilds the menu from scratch: divider entries become DividerDrawerItem, and the rest
	 * become non-selectable items keyed by their MenuDto identifier.
	 */
	public void addItems(List<MenuDto> list) {
		try {
			drawer.removeAllItems();
			for (int i = 0; i < list.size(); i++) {
				MenuDto menuDto = list.get(i);
				if (menuDto.getDivisor()) {
					drawer.addItem(new DividerDrawerItem());
				} else {
					PrimaryDrawerItem PrimaryDrawerItem = new PrimaryDrawerItem().withName(list.get(i).getNome()).withIcon(list.get(i).getImagem()).withIdentifier(list.get(i).getIdentifier()).withSelectable(false);
					drawer.addItem(PrimaryDrawerItem);
				}
			}
		} catch (Exception e) {
			Log.w(tag, e.getMessage());
		}
	}

	public void addItemSticket(int title, int icon, int identifier) {
		try {
			drawer.addStickyFooterItem((IDrawerItem) new CustomPrimaryDrawerItem().withBackgroundRes(R.drawable.selector_button_yellow).withTextColorRes(R.color.gray_font).withName(title).withIcon(icon).withIdentifier(identifier));
		} catch (Exception e) {
			Log.w(tag, e.getMessage());
		}
	}

	/**
	 * The add entry is only built here; it reaches the header on the next addProfiles call.
	 */
	public void enabledButtonAdd(int identifier, boolean isCompacto) {
		try {
			IconicsDrawable iconeGoogle = new IconicsDrawable(ctx, GoogleMaterial.Icon.gmd_add).paddingDp(6).colorRes(R.color.material_drawer_dark_primary_text);
			profileAdd = new ProfileSettingDrawerItem().withName(ctx.getString(R.string.adicionar_veiculo)).withIcon(iconeGoogle).withIdentifier(identifier);
			fixedProfile++;
		} catch (Exception e) {
			Log.w(tag, e.getMessage());
		}
	}

	public void selectedItem(int position) {
		try {
			drawer.setSelectionAtPosition(position);
		} catch (Exception e) {
			Log.w(tag, e.getMessage());
		}
	}

	public void closeDrawer() {
		try {
			drawer.closeDrawer();
		} catch (Exception e) {
			Log.w(tag, e.getMessage());
		}
	}

	public void openDrawer() {
		try {
			drawer.openDrawer();
		} catch (Exception e) {
			Log.w(tag, e.getMessage());
		}
	}

	public Drawer getDrawer() {
		return drawer;
	}

	public AccountHeader getAccountHeader() {
		return accountHeader;
	}

	public void setActiveProfile(int position) {
		try {
			// Only acts when at least one vehicle profile exists; position indexes the full
			// profile list, fixed entries included.
			if (accountHeader.getProfiles().size() > fixedProfile) {
				this.mCurrentProfile = (IProfile) accountHeader.getProfiles().get(position);
				accountHeader.setActiveProfile(this.mCurrentProfile);
			}
		} catch (Exception e) {
			Log.w(tag, e.getMessage());
		}
	}

	public void addProfile(Veiculo veiculo, int position) {
		try {

			int i;
			// Picks the last vehicle profile, which sits just before the fixed entries: with three
			// vehicles and one add entry, size 4 and fixedProfile 1 give index 2. With no vehicle,
			// index 0 is read instead.
			if (accountHeader.getProfiles().size() > fixedProfile) {
				i = accountHeader.getProfiles().size() - 1 - fixedProfile;
			} else {
				i = 0;
			}

			IProfile lastProfile = (IProfile) accountHeader.getProfiles().get(i);

			// The new profile's identifier follows that last one, so 2 becomes 3; unlike
			// addProfiles, it is named by apelido only, with no email line.
			int identifier = (int) lastProfile.getIdentifier() + 1;

			Foto foto = CarroramaDatabase.getInstance().Fotos().consultaFotoAvatarByVeiculo(veiculo.getId_veiculo());

			Bitmap bitmap = ProfileUtils.getAvatar(ctx, foto, veiculo);

			ProfileDrawerItem profileDrawerItem = new ProfileDrawerItem().withTag(veiculo).withName(veiculo.getApelido()).withIcon(bitmap).withIdentifier(identifier);
			accountHeader.addProfile(profileDrawerItem, position);
		} catch (Exception e) {
			Log.w(tag, e.getMessage());
		}
	}

	public void deletarProfileAtivo() {
		try {
			accountHeader.removeProfile(accountHeader.getActiveProfile());
		} catch (Exception e) {
			Log.w(tag, e.getMessage());
		}
	}

	public void refreshDrawer(List<MenuDto> listMenu) {
		try {
			drawer.removeAllItems();
			addItems(listMenu);
		} catch (Exception e) {
			Log.w(tag, e.getMessage());
		}
	}

	public void clearProfiles() {
		try {
			// Removes from the front, so the vehicle profiles go and the trailing fixed entries
			// remain; the header then gets the background used when no vehicle exists.
			while (accountHeader.getProfiles().size() != fixedProfile) {
				accountHeader.removeProfile(0);
			}
			accountHeader.setHeaderBackground(new ImageHolder(R.drawable.ic_drawer_background_add));
		} catch (Exception e) {
			Log.w(tag, e.getMessage());
		}
	}

	public void changeHeaderBackground() {
		try {
			// A header holding only fixed entries gets the add-vehicle background, and any vehicle
			// brings back the regular one.
			if (accountHeader.getProfiles().size() == fixedProfile) {
				accountHeader.setHeaderBackground(new ImageHolder(R.drawable.ic_drawer_background_add));
			} else {
				accountHeader.setHeaderBackground(new ImageHolder(R.drawable.ic_drawer_background));
			}
		} catch (Exception e) {
			Log.w(tag, e.getMessage());
		}
	}

	public int getFixedProfile() {
		return fixedProfile;
	}

	public void selectedProfile(int id_veiculo) {
		try {
			// Scans in header order and activates the first profile whose tagged vehicle matches;
			// the index found is a full-list position, as setActiveProfile expects.
			for (int i = 0; i < accountHeader.getProfiles().size(); i++) {

				Veiculo veiculo = (Veiculo) ((IDrawerItem) accountHeader.getProfiles().get(i)).getTag();

				if (veiculo.getId_veiculo() == id_veiculo) {
					setActiveProfile(i);
					return;
				}
			}
		} catch (Exception e) {
			Log.w(tag, e.getMessage());
		}
	}

	public IProfile getCurrentProfile() {
		return mCurrentProfile;
	}

	public void setCurrentProfile(IProfile mCurrentProfile) {
		this.mCurrentProfile = mCurrentProfile;
	}

	public int getCurrentSectionIdentifier() {
		return mCurrentSectionIdentifier;
	}

	public void setCurrentSectionIdentifier(int mCurrentSectionIdentifier) {
		this.mCurrentSectionIdentifier = mCurrentSectionIdentifier;
	}

	public void deleteStickyByIdentifier(int identifier) {
		try {
			// The footer item is located by identifier and then removed at that position; errors
			// here go to printStackTrace rather than the log tag.
			int position = drawer.getStickyFooterPosition(identifier);
			drawer.removeStickyFooterItemAtPosition(position);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
